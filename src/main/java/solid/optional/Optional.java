package solid.optional;

import solid.functions.Action1;
import solid.functions.Func0;
import solid.functions.Func1;

/**
 * @param <T> value type
 */
public class Optional<T> {
    /**
     * One instance is shared by all empty optionals. The unchecked casts below hold because it
     * contains no value of any type.
     */
    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /**
     * Method to return an empty Optional.
     *
     * @param <T> value type
     * @return empty optional
     */
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    /**
     * Method to return an optional by value.
     *
     * @param value value, might be null
     * @param <T>   value type
     * @return empty optional if value is null, or optional with value
     */
    public static <T> Optional<T> of(T value) {
        if (value == null) {
            return (Optional<T>) EMPTY;
        } else {
            // null is never wrapped, so EMPTY is the only empty instance and presence is just a
            // null check.
            return new Optional<>(value);
        }
    }

    /**
     * Method to retrieve the value from the optional.
     *
     * @return value
     * @throws NullPointerException when value is null
     */
    public T get() {
        // Throws instead of returning null, so callers check isPresent first or use or and orNull.
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Method to check if the value is present, thus not null.
     *
     * @return value is not null
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * Method to execute and action when the value is not null.
     *
     * @param action the action
     * @throws NullPointerException when action is null
     */
    public void ifPresent(Action1<T> action) {
        if (value != null) {
            action.call(value);
        }
    }

    /**
     * Method to retrieve the value otherwise the default value.
     *
     * @param other default value
     * @return value or default value if the value is null
     */
    public T or(T other) {
        return value != null ? value : other;
    }

    /**
     * Method to retrieve the value otherwise the value from the other function.
     *
     * @param other the other function
     * @return value or value from the function otherwise
     * @throws NullPointerException when other is null
     */
    public T or(Func0<T> other) {
        // other is called only when the value is absent, so its cost is paid only then.
        return value != null ? value : other.call();
    }

    /**
     * Method to retrieve the value, also when it is null.
     *
     * @return value, possibly null
     */
    public T orNull() {
        return value;
    }

    /**
     * Method to map the value using mapper.
     *
     * @param mapper the mapper function
     * @param <R>    new value type
     * @return empty optional if current value is null or optional with new value
     * @throws NullPointerException when mapper is null
     */
    public <R> Optional<R> map(Func1<T, R> mapper) {
        if (value == null) {
            return (Optional<R>) EMPTY;
        } else {
            // Going through of means a mapper that returns null gives an empty optional, not a
            // present null.
            return Optional.of(mapper.call(value));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Optional<?> optional = (Optional<?>) o;

        // Two empty optionals are equal, which matches the hash of 0 given to an empty one below.
        return value != null ? value.equals(optional.value) : optional.value == null;

    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Optional{" + "value=" + value + '}';
    }
}
