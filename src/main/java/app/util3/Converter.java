package app.util3;

public interface Converter<I, T> {

    public T apply(I source);
}
