package net.elralix.app;

public final class R$id {
    /**
     * These ids are non-final statics, so callers read them at runtime instead of inlining them.
     */
    public static int idPrimary = 2131362234;
    public static int idSecondary = 2131362235;

    public R$id() {
    }
}
