package net.elralix.app;

/**
 * Declares no resource ids; only the public no-arg constructor exists.
 */
public final class R$integer {
    public R$integer() {
    }
}
