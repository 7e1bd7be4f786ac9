/*
 * Interns command objects by their integer code. newCommand returns the cached instance for a
 * code, creating and storing it the first time, so two requests for the same code get the
 * identical object.
 */
package com.sysavel.android.service;

import java.util.HashMap;
import java.util.Map;

public class Command {
    private int commandFlag = 0;
    private static Map<Integer, Command> mReuseObj = new HashMap<>();

    private Command(int command) {
        commandFlag = command;
    }

    public static Command newCommand(int command) {
        Command cmd;

        if (mReuseObj.containsKey(command)) {
            cmd = mReuseObj.get(command);
        } else {
            cmd = new Command(command);
            mReuseObj.put(command, cmd);
        }

        return cmd;
    }

    public int getCommand() {
        return commandFlag;
    }
}
