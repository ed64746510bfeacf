// Stand-in for the 9377 SDK's role-data event kinds (com.jsgame.master.contacts.JSMasterGameAction).
package com.jsgame.master.contacts;

public enum JSMasterGameAction {
    LOGIN, ENTER_SERVER, LEVEL_UP, CREATE_ROLE, ROLE_LOGOUT
}
