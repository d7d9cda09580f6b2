package com.meizu.advertise.proto;

import com.squareup.wire.f;
import com.squareup.wire.g;
import com.squareup.wire.h;
import com.squareup.wire.l;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf message with a single repeated string field. app_list must never be null, and an empty
 * list means no entries.
 */
public final class User extends com.squareup.wire.c<User, User.Builder> {
  public static final f<User> ADAPTER = new ProtoAdapter_User();

  private static final long serialVersionUID = 0L;

  /**
   * Tag 1 identifies app_list on the wire. Changing it breaks reading of data already encoded.
   */
  @l(
      a = 1,
      c = "com.squareup.wire.ProtoAdapter#STRING",
      d = l.a_2.REPEATED
  )
  public final List<String> app_list;

  public User(List<String> app_list) {
    this(app_list, b.f.b_4);
  }

  public User(List<String> app_list, b.f unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_list = com.squareup.wire.a.b_2.b("app_list", app_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_list = com.squareup.wire.a.b_2.a("app_list", app_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    return unknownFields().equals(o.unknownFields())
        && app_list.equals(o.app_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + app_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // When app_list is empty the buffer is empty, the replace still works, and the result is
    // "User{}".
    if (!app_list.isEmpty()) builder.append(", app_list=").append(app_list);
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  private static final class ProtoAdapter_User extends f<User> {
    ProtoAdapter_User() {
      super(com.squareup.wire.b_2.LENGTH_DELIMITED, User.class);
    }

    @Override
    public int encodedSize(User value) {
      return f.STRING.asRepeated().encodedSizeWithTag(1, value.app_list)
          + value.unknownFields().g();
    }

    @Override
    public void encode(h writer, User value) throws IOException {
      f.STRING.asRepeated().encodeWithTag(writer, 1, value.app_list);
      writer.a(value.unknownFields());
    }

    @Override
    public User decode(g reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.a();
      for (int tag = reader.b(); tag != -1; tag = reader.b()) {
        switch (tag) {
          // Each tag-1 occurrence appends one entry in wire order, and duplicates are kept.
          case 1: builder.app_list.add(f.STRING.decode(reader)); break;
          default: {
            com.squareup.wire.b_2 fieldEncoding = reader.c();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
          }
        }
      }
      reader.a(token);
      return builder.build();
    }

    @Override
    public User redact(User value) {
      // Only unknown fields are removed. app_list is kept as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.c.a_2<User, Builder> {
    public List<String> app_list;

    public Builder() {
      app_list = com.squareup.wire.a.b_2.a();
    }

    public Builder app_list(List<String> app_list) {
      // The list is stored by reference, so changes the caller makes to it before build() reach
      // the message.
      com.squareup.wire.a.b_2.a(app_list);
      this.app_list = app_list;
      return this;
    }

    @Override
    public User build() {
      return new User(app_list, super.buildUnknownFields());
    }
  }
}
