package com.selletec.utils;

/**
 * Driver level from the score: 1 point a star, 4 stars a diamond, 4 diamonds a crown, 4 crowns a gold crown.
 */
public class LevelUtil {

    public static Level getLevel(int integral) {
        Level l = new Level();
        l.goldCrown = integral / 64;
        l.crown = integral / 16 % 4;
        l.diamond = integral / 4 % 4;
        l.star = integral % 4;
        return l;
    }

    public static class Level {
        private int goldCrown, crown, diamond, star;

        public int getGoldCrown() { return goldCrown; }
        public int getCrown() { return crown; }
        public int getDiamond() { return diamond; }
        public int getStar() { return star; }
    }
}
