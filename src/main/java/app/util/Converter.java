package app.util;

public interface Converter<I, T> {

    public T apply(I source);
}
