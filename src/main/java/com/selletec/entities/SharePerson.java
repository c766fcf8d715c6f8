package com.selletec.entities;

/**
 * A common passenger or share person; check is the row's check-box state.
 */
public class SharePerson {
    private int id;
    private String name;
    private String phone;
    private boolean check;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
