package app.compare;

/**
 * The plain matcher: lexicographic comparison and a case-sensitive search. A null string sorts
 * before any other and is never found nor searched in.
 */
public class DefaultStringMatcher implements StringMatcher {

    @Override
    public int compareValues(String left, String right) {
        if (left == null) {
            return right == null ? 0 : -1;
        }
        if (right == null) {
            return 1;
        }
        return left.compareTo(right);
    }

    @Override
    public int indexOfValue(String search, String subject) {
        if (search == null || subject == null) {
            return -1;
        }
        return subject.indexOf(search);
    }
}
