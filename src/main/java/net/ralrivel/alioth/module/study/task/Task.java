/*
 * Base for background work: setTaskID tags the task and returns it so calls can chain, and start
 * hands obtainData to AppContext's thread pool with the task itself as the first argument.
 */
package net.ralrivel.alioth.module.study.task;

import net.ralrivel.alioth.global.AppContext;

/**
 * 任务: obtainData runs on the app's thread pool once start is called; it gets no parameters.
 */
public abstract class Task<P, R> implements TaskAction<P, R> {
    private int taskID;

    public Task<P, R> setTaskID(int taskID) {
        this.taskID = taskID;
        return this;
    }

    public int getTaskID() {
        return taskID;
    }

    public void start() {
        AppContext.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from obtainData is printed and dropped, so the caller hears of a
                // failure only if obtainData reports it itself.
                try {
                    obtainData(Task.this, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
