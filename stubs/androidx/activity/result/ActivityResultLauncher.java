/*
 * Stand-in for androidx.activity's ActivityResultLauncher (androidx.activity 1.2+), which the
 * activity 1.0.0 used with appcompat 1.1.0 lacks: PictureSelector names it in an overload of
 * forResult, so javac needs the type to pick forResult(int). The app never creates one.
 */
package androidx.activity.result;

/**
 * Unlike androidx's class, this declares no launch, unregister or getContract.
 */
public abstract class ActivityResultLauncher<I> {
}
