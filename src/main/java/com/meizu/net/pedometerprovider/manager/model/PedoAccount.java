package com.meizu.net.pedometerprovider.manager.model;

/**
 * The user's account and body profile as PedoManager stores it. The step goal is one value, read
 * under the names its callers use (step target, target, step goal, motion target).
 */
public class PedoAccount {

    private String userId;
    private String accessToken;
    private int gender = 1;
    private float height = 160f;
    private float weight = 60f;
    private int age = 23;
    private int stepTarget = 5000;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The uid that step rows and sync use is the account's user id; none while signed out, when
     * the user id is the account manager's 0.
     */
    public String getUid() {
        return "0".equals(userId) ? null : userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(int stepTarget) {
        this.stepTarget = stepTarget;
    }

    public int getTarget() {
        return stepTarget;
    }

    public void setTarget(int target) {
        this.stepTarget = target;
    }

    public int getStepGoal() {
        return stepTarget;
    }

    public int getMotionTarget() {
        return stepTarget;
    }

    /**
     * Kilocalories per kilometre walked for this weight (1.036 kcal per kg and km).
     */
    public float getCalorieFactor() {
        return weight * 1.036f;
    }
}
