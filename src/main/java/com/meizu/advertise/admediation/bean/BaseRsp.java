package com.meizu.advertise.admediation.bean;

/**
 * The common part of the mediation config answers: a code (0 is success) and a message.
 */
public class BaseRsp {

    public int code;

    public String message;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BaseRsp{" +
                "code=" + code +
                ", message='" + message + '\'' +
                "} ";
    }
}
