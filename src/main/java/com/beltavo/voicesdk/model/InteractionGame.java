package com.beltavo.voicesdk.model;

/**
 * An entry of the room's interaction sheet: a room type to switch to (ids 1-3) or a game (4, 5).
 */
public class InteractionGame {

    private int id;
    private int gameImage;
    private String gameName;

    public InteractionGame(int id, int gameImage, String gameName) {
        this.id = id;
        this.gameImage = gameImage;
        this.gameName = gameName;
    }

    public int getId() {
        return id;
    }

    /** A drawable resource id, handed to the image engine as its source. */
    public int getGameImage() {
        return gameImage;
    }

    public String getGameName() {
        return gameName;
    }
}
