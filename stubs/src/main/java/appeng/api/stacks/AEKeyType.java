// Stand-in for AE2.
package appeng.api.stacks;

public final class AEKeyType {
    private static final AEKeyType FLUIDS = new AEKeyType();

    public static AEKeyType fluids() { return FLUIDS; }
}
