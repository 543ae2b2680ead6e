/*
 * A guide step named by an integer type, with an enabled flag that can only go from true to false;
 * equality compares type alone.
 */
package com.nd.hilauncherdev.readme;

class GuideStep {
    private int type = -1;

    private boolean enabled = true;

    public GuideStep(int type) {
        this.type = type;
    }

    public void disable() {
        this.enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GuideStep) {
            GuideStep other = (GuideStep) obj;
            return other.type == this.type;
        }
        return false;
    }

}
