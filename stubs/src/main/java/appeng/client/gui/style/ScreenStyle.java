// Stand-in for AE2: a screen's texts by id.
package appeng.client.gui.style;

import java.util.HashMap;
import java.util.Map;

public class ScreenStyle {
    private final Map<String, Text> text = new HashMap<>();

    public Map<String, Text> getText() { return text; }
}
