/*
 * Holds a sports type and a room id, both plain ints that start at 0, with getters and setters.
 */
package com.renvofen.vip.bean;

public class WebToPlayBean {
    int sportsType;
    int  roomId;

    public int getSportsType() {
        return sportsType;
    }

    public void setSportsType(int sportsType) {
        this.sportsType = sportsType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
