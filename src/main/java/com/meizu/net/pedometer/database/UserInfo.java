package com.meizu.net.pedometer.database;

/**
 * The account row of the "userinfo" table, which PedoManager reads and writes through the
 * provider's "userinfo" path.
 */
@Entry.Table(tableName = "userinfo")
public class UserInfo extends Bean {

    static final BeanSchema SCHEMA = new BeanSchema(UserInfo.class);

    @Override
    public BeanSchema getSchema() {
        return SCHEMA;
    }

    @Column(name = "uid")
    private String uid;

    @Column(name = "gender")
    private int gender;

    @Column(name = "height")
    private float height;

    @Column(name = "weight")
    private float weight;

    @Column(name = "age")
    private int age;

    @Column(name = "motion_target")
    private int motionTarget;

    @Column(name = "access_token")
    private String accessToken;
}
