// Stand-in for the Crisp SDK picker content (not served here): a question with options, one of which gets selected.
package im.crisp.client.internal.data.content;

import java.util.List;

public final class PickerContent extends Content {
    private final String text;
    private final List<PickerOption> options;

    public PickerContent(String text, List<PickerOption> options) {
        this.text = text;
        this.options = options;
    }

    public String getText() {
        return text;
    }

    public List<PickerOption> getOptions() {
        return options;
    }

    public void select(PickerOption option) {
        for (PickerOption o : options) {
            o.selected = o == option;
        }
    }

    public static final class PickerOption {
        private final String label;
        private boolean selected;

        public PickerOption(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
