package unnamed;

import java.util.regex.Matcher;

/** The groups of a regex match result, read from the result's matcher. */
public final class MatcherGroups {
    public final Result result;

    public MatcherGroups(Matcher matcher) {
        // The result shares the matcher, so its groups follow the matcher's latest match. A later
        // find changes them.
        this.result = new Result(matcher);
    }

    /** A match result over its matcher. */
    public static final class Result {
        public final Matcher matcher;

        public Result(Matcher matcher) {
            this.matcher = matcher;
        }
    }
}
