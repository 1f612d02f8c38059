/*
 * Gives defaults for five ExpandTenant members: three display flags that return true and two fixed
 * section-name strings. Concrete subclasses must supply the rest, and may override these.
 */
package net.ralrivel.alioth.tenantmanager;

public abstract class BaseTenant implements ExpandTenant {

    @Override
    public boolean showHomeBatchLevelSpecialty() {
        return true;
    }

    @Override
    public boolean showPlayHistoryClearBtn() {
        return true;
    }

    @Override
    public boolean showOTSExamTestJudgeBtn() {
        return true;
    }

    @Override
    public String getCommunicationLanguageAlias() {
        return "交际用语";
    }

    @Override
    public String getVocabularyStructureAlias() {
        return "词汇与结构";
    }

}
