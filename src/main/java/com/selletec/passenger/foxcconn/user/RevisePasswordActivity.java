package com.selletec.passenger.foxcconn.user;

/**
 * The same screen as ResetPasswordActivity under its other name.
 */
public class RevisePasswordActivity extends ResetPasswordActivity {
}
