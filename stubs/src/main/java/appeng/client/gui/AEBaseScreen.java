// Stand-in for AE2: a screen over a menu, its texts set by id.
package appeng.client.gui;

import appeng.client.gui.style.ScreenStyle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AEBaseScreen<T> {
    protected final T menu;
    protected final ScreenStyle style;
    protected final Font font = new Font();
    private final Map<String, Component> textContents = new HashMap<>();

    /**
     * The inventory and title are dropped here, whereas AE2's screen hands them on to Minecraft's
     * container screen.
     */
    public AEBaseScreen(T menu, Inventory playerInventory, Component title, ScreenStyle style) {
        this.menu = menu;
        this.style = style;
    }

    public T getMenu() { return menu; }

    public void updateBeforeRender() {}

    protected void setTextContent(String id, Component content) { textContents.put(id, content); }

    public Component getTextContent(String id) { return textContents.get(id); }
}
