/*
 * Wraps a process that accepts shell command lines and sends it one-line commands: kill processes
 * by name, copy a file through cat redirection, and change permissions. The writer auto-flushes,
 * so each command reaches the process as soon as it is printed. readOutput drains the process
 * output until end of stream.
 */
package com.nd.hilauncherdev.settings.assit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class ShellSession {
    private Process process;
    private PrintWriter writer;

    public ShellSession(Process process) {
        this.process = process;
        writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(this.process.getOutputStream())), true);
    }

    /**
     * Blocks until the process closes its output, so it returns only once the process finishes
     * writing; lines are joined without separators, and any error returns an empty string.
     */
    public String readOutput() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuffer sb = new StringBuffer();
            String line = reader.readLine();
            while(line != null){
                sb.append(line);
                line = reader.readLine();
            }
            return sb.toString();
        } catch(Exception e){
            return "";
        } finally {
            // Closing the reader also closes the process's input stream, so a later call cannot
            // read more output.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void killProcess(String processName) {
        // -9 sends SIGKILL, so matching processes get no chance to clean up.
        writer.println("killall -9 " + processName);
    }
    
    public void copyFile(String fromPath, String toPath) {
        // The > redirection creates or overwrites the target and copies content but not
        // permissions; changeMode can set those afterwards.
        writer.println(String.format("cat %s > %s ",fromPath, toPath));
    }
    
    public void changeMode(String mode, String path) {
        writer.println(String.format("chmod %s %s ", mode, path));
    }
}
