/*
 * A handler receives a value source rather than the value itself, so it decides whether and when
 * to call fetch.
 */
package callbacks;

public interface ValueHandler {

    Object process(ValueSource valueSource);

    interface ValueSource {
        Object fetch();
    }
}
