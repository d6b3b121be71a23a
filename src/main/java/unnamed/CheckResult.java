package unnamed;

import java.util.List;

/** The outcome of one SDK integration check: its name, whether it passed, and its child results. */
public final class CheckResult {
    public final List children;
    public final String name;
    /**
     * Starts false and is set after construction, once the check has run.
     */
    public boolean passed;

    public CheckResult(List children, String name) {
        this.children = children;
        this.name = name;
    }
}
