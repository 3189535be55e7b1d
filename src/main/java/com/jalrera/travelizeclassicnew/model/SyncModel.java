/*
 * A mutable record that pairs a name with a boolean status and a string flag, all set together by
 * the constructor.
 */
package com.jalrera.travelizeclassicnew.model;

public class SyncModel {

    public String _name=null;
    public boolean status=false;
    public String flag=null;

    /**
     * The key argument is stored as _name. The only constructor assigns all three fields, so the
     * field initialisers never survive construction.
     */
    public SyncModel(String key, boolean status, String flag) {
        _name=key;
        this.status=status;
        this.flag=flag;
    }

    public String getFlag() {
        return flag;
    }

    public String get_name() {
        return _name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void set_name(String _name) {
        this._name = _name;
    }
}
