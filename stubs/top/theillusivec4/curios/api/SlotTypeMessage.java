// Stand-in for Curios' SlotTypeMessage (host): the IMC payload asking Curios for a slot type.
package top.theillusivec4.curios.api;

/**
 * This stub keeps only the identifier and size, while the Curios builder also offers options such
 * as priority, icon, cosmetic and hide.
 */
public final class SlotTypeMessage {
    private final String identifier;
    private final int size;

    private SlotTypeMessage(Builder builder) {
        this.identifier = builder.identifier;
        this.size = builder.size;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getSize() {
        return size;
    }

    public static class Builder {
        private final String identifier;
        private int size = 1;

        public Builder(String identifier) {
            this.identifier = identifier;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public SlotTypeMessage build() {
            return new SlotTypeMessage(this);
        }
    }
}
