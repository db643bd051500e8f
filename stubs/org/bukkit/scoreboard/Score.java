// Stand-in for Bukkit's Score.
package org.bukkit.scoreboard;

public class Score {
    private int score;

    public void setScore(int score) { this.score = score; }
    public int getScore() { return score; }
}
