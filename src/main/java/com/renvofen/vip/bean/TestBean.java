/*
 * Holds a competition id and a type as a plain pair of ints with getters and setters; both start
 * at 0.
 */
package com.renvofen.vip.bean;

public class TestBean {
    private int competitionID;
    private int type;

    public int getCompetitionID() {
        return competitionID;
    }

    public void setCompetitionID(int competitionID) {
        this.competitionID = competitionID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
