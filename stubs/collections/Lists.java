// Stand-in for Kotlin's listOf, which is not in this source.
package collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    private Lists() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
}
