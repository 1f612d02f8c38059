/*
 * Generic contract that produces a result R from parameters P for a Task.
 */
package net.ralrivel.alioth.module.study.task;

/**
 * 查询数据的抽象接口
 * 
 */
public interface TaskAction<P, R> {

    R obtainData(Task<P, R> task, P params) throws Exception;
}
