package com.meizu.advertise.proto;

import com.squareup.wire.b_2;
import com.squareup.wire.c;
import com.squareup.wire.f;
import com.squareup.wire.g;
import com.squareup.wire.h;
import com.squareup.wire.l;

import java.io.IOException;

/**
 * Button settings with two optional strings: buttonType under field number 1 and buttonTitle under
 * field number 2.
 */
public final class ClickButtonSetting extends c<ClickButtonSetting, ClickButtonSetting.Builder> {
    public static final f<ClickButtonSetting> ADAPTER = new f<ClickButtonSetting>(b_2.LENGTH_DELIMITED, ClickButtonSetting.class) {
        // Each field counted here must be written by encode under the same number and null check,
        // or the computed size will not match the bytes written.
        public int encodedSize(ClickButtonSetting setting) {
            int buttonTypeSize;
            int buttonTitleSize;
            if (setting.buttonType != null) {
                buttonTypeSize = f.STRING.encodedSizeWithTag(1, setting.buttonType);
            } else {
                buttonTypeSize = 0;
            }
            if (setting.buttonTitle != null) {
                buttonTitleSize = f.STRING.encodedSizeWithTag(2, setting.buttonTitle);
            } else {
                buttonTitleSize = 0;
            }
            return buttonTypeSize + buttonTitleSize + setting.unknownFields().g();
        }

        public void encode(h writer, ClickButtonSetting setting) throws IOException {
            if (setting.buttonType != null)
                f.STRING.encodeWithTag(writer, 1, setting.buttonType);
            if (setting.buttonTitle != null)
                f.STRING.encodeWithTag(writer, 2, setting.buttonTitle);
            writer.a(setting.unknownFields());
        }

        public ClickButtonSetting decode(g reader) throws IOException {
            ClickButtonSetting.Builder builder = new ClickButtonSetting.Builder();
            long token = reader.a();
            while (true) {
                // Tag -1 ends the loop. Tags other than 1 and 2 are kept as unknown fields, and a
                // repeated 1 or 2 overwrites the earlier value.
                int tag = reader.b();
                if (tag != -1) {
                    if (tag != 1) {
                        if (tag != 2) {
                            b_2 fieldEncoding = reader.c();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
                            continue;
                        }
                        builder.buttonTitle(f.STRING.decode(reader));
                        continue;
                    }
                    builder.buttonType(f.STRING.decode(reader));
                    continue;
                }
                reader.a(token);
                return builder.build();
            }
        }

        // Both strings are kept, and only unknown fields are dropped.
        public ClickButtonSetting redact(ClickButtonSetting setting) {
            ClickButtonSetting.Builder builder = setting.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    };

    /**
     * Not applied anywhere in this class, so a missing title or type stays null rather than "".
     */
    public static final String DEFAULT_BUTTONTITLE = "";

    public static final String DEFAULT_BUTTONTYPE = "";

    private static final long serialVersionUID = 0L;

    /**
     * Declared before buttonType but numbered 2. encode and decode use the literal numbers, not
     * the declaration order.
     */
    @l(a = 2, c = "com.squareup.wire.ProtoAdapter#STRING")
    public final String buttonTitle;

    @l(a = 1, c = "com.squareup.wire.ProtoAdapter#STRING")
    public final String buttonType;

    /**
     * Arguments come type first, then title, matching the field numbers.
     */
    public ClickButtonSetting(String buttonType, String buttonTitle) {
        this(buttonType, buttonTitle, b.f.b_4);
    }

    public ClickButtonSetting(String buttonType, String buttonTitle, b.f unknownFields) {
        super(ADAPTER, unknownFields);
        this.buttonType = buttonType;
        this.buttonTitle = buttonTitle;
    }

    public ClickButtonSetting.Builder newBuilder() {
        ClickButtonSetting.Builder builder = new ClickButtonSetting.Builder();
        builder.buttonType = this.buttonType;
        builder.buttonTitle = this.buttonTitle;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean bool = true;
        if (other == this)
            return true;
        if (!(other instanceof ClickButtonSetting))
            return false;
        ClickButtonSetting setting = (ClickButtonSetting) other;
        if (!unknownFields().equals(setting.unknownFields()) || !com.squareup.wire.a.b_2.a(this.buttonType, setting.buttonType) || !com.squareup.wire.a.b_2.a(this.buttonTitle, setting.buttonTitle))
            bool = false;
        return bool;
    }

    public int hashCode() {
        // Zero means not yet computed, so a real hash of 0 is recomputed each call.
        int result = this.hashCode;
        if (result == 0) {
            int fieldHash;
            result = unknownFields().hashCode();
            String str = this.buttonType;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            str = this.buttonTitle;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            result = result * 37 + fieldHash;
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.buttonType != null)
            stringBuilder.append(", buttonType=").append(this.buttonType);
        if (this.buttonTitle != null)
            stringBuilder.append(", buttonTitle=").append(this.buttonTitle);
        // Example: with only buttonTitle="OK", ", buttonTitle=OK" becomes
        // "ClickButtonSetting{buttonTitle=OK}". With both fields null the text is
        // "ClickButtonSetting{}".
        return stringBuilder.replace(0, 2, "ClickButtonSetting{").append('}').toString();
    }

    public static final class Builder extends c.a_2<ClickButtonSetting, Builder> {
        public String buttonTitle;

        public String buttonType;

        public ClickButtonSetting build() {
            return new ClickButtonSetting(this.buttonType, this.buttonTitle, super.buildUnknownFields());
        }

        public Builder buttonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
            return this;
        }

        public Builder buttonType(String buttonType) {
            this.buttonType = buttonType;
            return this;
        }
    }
}
