// Stand-in for AE2.
package appeng.client.gui.style;

public class Text {
    private float scale = 1f;

    public float getScale() { return scale; }

    public void setScale(float scale) { this.scale = scale; }
}
