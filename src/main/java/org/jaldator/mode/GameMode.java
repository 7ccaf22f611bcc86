package org.jaldator.mode;

/**
 * 游戏模式
 */
public enum GameMode {CHORD_GAME, BALL_GAME}
