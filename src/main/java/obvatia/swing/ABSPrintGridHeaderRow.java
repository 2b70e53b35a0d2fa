package obvatia.swing;

/**
 * One line printed above a grid: a label with a value, or with a code and its description
 * (e.g. "Plant: 01 Main plant").
 */
public class ABSPrintGridHeaderRow {

    private String label;
    private Object code;
    private Object description;

    public ABSPrintGridHeaderRow(String label, Object value) {
        this(label, value, null);
    }

    public ABSPrintGridHeaderRow(String label, Object code, Object description) {
        this.label = label;
        this.code = code;
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public Object getCode() {
        return code;
    }

    public Object getDescription() {
        return description;
    }

    /**
     * The printed line.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (label != null)
            sb.append(label).append(' ');
        if (code != null)
            sb.append(code);
        if (description != null)
            sb.append(code != null ? " " : "").append(description);
        return sb.toString().trim();
    }
}
