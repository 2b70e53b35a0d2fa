package obvatia.swing.button;

import obvatia.swing.ABSSettings;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;

import javax.swing.JButton;

/**
 * Button of the program. A tool bar button (JABSButton(true)) shows its text under its icon; when
 * the setting to show tool bar texts is off it shows only its icon (its text becomes the tool
 * tip) until setABSText puts the text on it.
 */
public class JABSButton extends JButton {

    private static final long serialVersionUID = 1L;

    private final boolean toolbarButton;
    private boolean textShown;
    private String absText;

    public JABSButton() {
        this(false);
    }

    public JABSButton(String text) {
        this(false);
        setText(text);
    }

    /**
     * @param toolbarButton true for a button of a tool bar
     */
    public JABSButton(boolean toolbarButton) {
        super();
        this.toolbarButton = toolbarButton;
        this.textShown = !toolbarButton || ABSSettings.isShowToolbarText();
        if (toolbarButton) {
            setHorizontalTextPosition(CENTER);
            setVerticalTextPosition(BOTTOM);
        }
    }

    /**
     * A tool bar button whose text is not shown keeps the text as its tool tip (when it has none);
     * a button without icon always shows its text.
     */
    public void setText(String text) {
        absText = text;
        if (!toolbarButton || textShown || getIcon() == null) {
            super.setText(text);
        } else {
            super.setText("");
            if (getToolTipText() == null) {
                setToolTipText(text);
            }
        }
    }

    /** Puts the button's text on it. */
    public void setABSText() {
        textShown = true;
        super.setText(absText);
    }

    /** With false the button is skipped by the Tab key (and takes no focus). */
    public void setTABTraverseable(boolean traverseable) {
        setFocusable(traverseable);
    }

    /**
     * Text, tool tip and mnemonic from the keys key, key_ToolTipText and key_Mnemonic of the
     * bundle Buttons_Res, and the icon at iconPath (none when null).
     */
    protected void initButton(String key, String iconPath) {
        ABSResourceBundle res = ABSResourceBundle.getBundle("Buttons_Res");
        if (iconPath != null) {
            setIcon(ABSIconProvider.getInstance().getImageIcon(iconPath));
        }
        setToolTipText(res.getString(key + "_ToolTipText"));
        setText(res.getString(key));
        String mnemonic = res.getString(key + "_Mnemonic");
        if (mnemonic != null && mnemonic.length() == 1) {
            setMnemonic(mnemonic.charAt(0));
        }
    }
}
