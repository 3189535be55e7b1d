/*
 * Pairs a motId with its motName. The no-argument constructor leaves both null until the setters
 * run, while the two-argument constructor fills them at once.
 */
package com.jalrera.travelizeclassicnew.model.dbModels;

public class ClaimMotData {
    public String motId;
    public String motName;

    public ClaimMotData() {
    }

    public ClaimMotData(String motId, String motName) {
        this.motId = motId;
        this.motName = motName;
    }

    public String getMotId() {
        return motId;
    }

    public void setMotId(String motId) {
        this.motId = motId;
    }

    public String getMotName() {
        return motName;
    }

    public void setMotName(String motName) {
        this.motName = motName;
    }
}
