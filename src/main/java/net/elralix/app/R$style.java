package net.elralix.app;

public final class R$style {
    /**
     * Non-final static, so readers see its current value rather than an inlined constant.
     */
    public static int themeDefault = 2132017166;

    public R$style() {
    }
}
