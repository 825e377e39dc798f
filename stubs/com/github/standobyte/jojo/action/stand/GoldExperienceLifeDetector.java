// Stand-in for JoJo's GoldExperienceLifeDetector (action): only its glowing-color context key.
package com.github.standobyte.jojo.action.stand;

public class GoldExperienceLifeDetector {
    public static final String GE_DETECTOR_CTX = "gold_experience_life_detector";
}
