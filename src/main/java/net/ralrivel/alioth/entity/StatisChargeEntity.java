/*
 * Wraps a list of BatchListEntity on top of CommonEntity; it is null until set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class StatisChargeEntity extends CommonEntity
{
    
    private List<BatchListEntity> batchList;

    public List<BatchListEntity> getBatchList()
    {
        return batchList;
    }

    /**
     * Keeps the given list reference, not a copy, so edits to it after the call are visible here.
     */
    public void setBatchList(List<BatchListEntity> batchList)
    {
        this.batchList = batchList;
    }
    
    
}
