package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The rows of a list as a user sees them: laid out, read and tapped. */
public final class Rows {
    private Rows() {
    }

    /** The view of a row, after the list has been laid out (and scrolled to it if needed). */
    public static View row(RecyclerView list, int position) {
        // Runs what is already posted on the main looper, so an adapter change made earlier is
        // bound before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        // Only a row that has no holder after this layout needs the scroll and a second layout
        // pass.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            layOut(list);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails the test, naming the position, when even the scroll gives the row no holder.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void layOut(RecyclerView list) {
        // An unbounded height lays out every row (the generated item layouts fill their parent).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Kept at least 1 pixel tall, even when the list measures 0 (for instance with no rows).
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
    }

    /** Taps a row. */
    public static void click(RecyclerView list, int position) {
        row(list, position).performClick();
        // Runs what the tap posted, so its effects are visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view in a row. */
    public static void click(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a view in a row. */
    public static String text(RecyclerView list, int position, int viewId) {
        // Throws if the id is not in the row or the view is not a TextView.
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }
}
