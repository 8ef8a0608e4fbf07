/*
 * Unchecked cast helper; a wrong type fails only where the caller uses the result as a concrete
 * type.
 */
package app.util;

/**
 * cast 转型封装.
 */
public class CastUtil {
    public static <T> T cast(Object o) {
        return (T) o;
    }
}
