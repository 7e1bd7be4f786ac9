/*
 * Keeps one footer module, of view type TYPE_FOOTER, as the last module of a ModuleAdapter. The
 * constructor registers it through the base addModule, and the overridden addModule inserts every
 * later module just before the last one.
 */
package com.sysavel.android.common.widget.recyclerview;

/**
 * Footer具体内容由实现者实现.
 */
public abstract class FooterAdapter<F> extends ModuleAdapter {
    public static final int TYPE_FOOTER = -1;
    private Module<F> footerModule;

    public FooterAdapter() {
        // 注意顺序
        footerModule = new Module<F>(TYPE_FOOTER);
        _addModule(footerModule);
    }

    @Override
    public int getItemViewType(int position) {
        Module module = getItemManager().findModuleFromPosition(position);
        return module.getType();
    }

    @Override
    public void addModule(Module module) {
        module.setAdapter(this);
        int count = getItemManager().getModuleCount();
        // With [footer], a count of 1 gives index 0, so the list becomes [A, footer]. The next
        // call gives index 1, so it becomes [A, B, footer].
        int index = count == 0 ? 0 : count - 1;
        getItemManager().addModule(module, index);
    }

    protected void _addModule(Module module) {
        super.addModule(module);
    }

    public Module<F> getFooterModule() {
        return footerModule;
    }
}
