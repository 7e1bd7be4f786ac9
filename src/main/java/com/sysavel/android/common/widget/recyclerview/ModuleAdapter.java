/*
 * Splits a RecyclerView's items into an ordered series of modules, each with its own item list and
 * one view type, and lays them end to end as adapter positions. ItemManager owns the module order
 * and converts between adapter positions and modules by summing module sizes. Module converts its
 * own indices to adapter positions through the ItemManager of the adapter it is linked to. A
 * module must be both linked (addModule does this) and present in the manager's list before its
 * position math and notify calls are meaningful. Each mutating Module method edits its list and,
 * when asked, sends the matching notify call for the derived position.
 */
package com.sysavel.android.common.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract  class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created lazily. Always reach it through getItemManager.
     */
    private ItemManager itemManager;

    /**
     * Links the module and appends it last. No notify call is sent, so items the module already
     * holds must be announced by the caller.
     */
    public void addModule(Module module) {
        module.setAdapter(this);
        getItemManager().addModule(module);
    }

    @Override
    public int getItemCount() {
        return getItemManager().getItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        // Every position inside a module yields that module's type, and RecyclerView passes that
        // value to onCreateViewHolder.
        Module module = getItemManager().findModuleFromPosition(position);
        return module.getType();
    }

    public ItemManager getItemManager() {
        if (itemManager == null) {
            itemManager = new ItemManager(this);
        }
        return itemManager;
    }


    public static final class Module<T> {
        /**
         * The type used by the no-argument constructor.
         */
        public static final int NO_TYPE = 0;

        private List<T> itemList = new ArrayList<>();
        private int type;
        private ModuleAdapter adapter;

        public Module(int type) {
            this.type = type;
        }

        public Module() {
            this(NO_TYPE);
        }

        /**
         * itemType only fixes T for the compiler. Its value is not used.
         */
        public static <T> Module<T> createModule(Class<T> itemType, int type) {
            return new Module<T>(type);
        }

        public int getType() {
            return type;
        }

        protected final void setAdapter(ModuleAdapter adapter) {
            this.adapter = adapter;
        }

        public void linkAdapter(ModuleAdapter adapter) {
            setAdapter(adapter);
        }

        /**
         * Returns a Module's data as a list.
         */
        public List<T> getItemList() {
            return itemList;
        }

        public int getCount() {
            return itemList.size();
        }

        /**
         * 将某个模块列表索引, 返回为Adapter内部位置
         */
        public int findAdapterPositionFromModuleIndex(int moduleIndex) {
            // This throws IllegalStateException for an unlinked module.
            guaranteeAdapter();
            int itemCountBefore = adapter.getItemManager().getItemCountBefore(this);
            // If the modules before this one hold 2 items, module index 1 maps to adapter position
            // 3.
            return itemCountBefore + moduleIndex;
        }

        /**
         * 将RecyclerView 位置 , 返回为Module 索引列表位置
         */
        public int findModuleIndexFromAdapterPosition(int adapterPosition) {
            guaranteeAdapter();
            // This assumes the module is also in the manager's list, because getItemCountBefore
            // returns -1 otherwise.
            return adapterPosition - adapter.getItemManager().getItemCountBefore(this);
        }

        /**
         * 某个item变化了
         */
        public void notifyItemChange(T t) {
            // Both lookups use indexOf, so the first element equal to t is the one refreshed.
            if (findItemIndex(t) == -1) {
                return;
            }
            int position = findItemPosition(t);
            adapter.notifyItemChanged(position);
        }

        public void notifyChange() {
            if (getCount() > 0) {
                int startPosition = findAdapterPositionFromModuleIndex(0);
                int endPosition = findAdapterPositionFromModuleIndex(getCount() - 1);
                // With 3 items after 2 earlier ones, start is 2 and end is 4, so the range is (2,
                // 3).
                adapter.notifyItemRangeChanged(startPosition, endPosition - startPosition + 1);
            }
        }

        /**
         * 索引位置
         */
        public int findItemIndex(T t) {
            return itemList.indexOf(t);
        }

        public int findItemPosition(T t) {
            int index = itemList.indexOf(t);
            if (index == -1) {
                return -1;
            }
            return findAdapterPositionFromModuleIndex(index);
        }

        private void guaranteeAdapter() {
            if (adapter == null) {
                throw new IllegalStateException("必须将Module添加到适配器");
            }
        }

        public synchronized int addItem(T t, boolean notify) {
            int lastIndex = itemList.size();
            itemList.add(t);
            // Computed whether or not notify is set, so an unlinked module throws here even after
            // the item was added. Computing after the add is correct because the offset depends
            // only on earlier modules.
            int position = findAdapterPositionFromModuleIndex(lastIndex);
            if (notify) {
                adapter.notifyItemInserted(position);
            }
            return lastIndex;
        }


        public synchronized void addItem(int index, T t, boolean notify) {
            itemList.add(index, t);
            if (notify) {
                adapter.notifyItemInserted(findAdapterPositionFromModuleIndex(index));
            }
        }

        public synchronized void addItems(List<T> t, boolean notify) {
            int lastIndex = itemList.size();
            itemList.addAll(t);
            if (notify) {
                int position = findAdapterPositionFromModuleIndex(lastIndex);
                adapter.notifyItemRangeInserted(position, t.size());
            }
        }


        public synchronized void addItems(int index, List<T> t, boolean notify) {
            itemList.addAll(index, t);
            if (notify) {
                int position = findAdapterPositionFromModuleIndex(index);
                adapter.notifyItemRangeInserted(position, t.size());
            }
        }


        public void addItems(List<T> t) {
            addItems(t, true);
        }

        public int addItem(T t) {
            return addItem(t, true);
        }

        public synchronized T removeItemFromIndex(int index, boolean notify) {
            T item = itemList.remove(index);
            if (notify) {
                // The position is computed after the removal, which still gives the removed item's
                // old position because only earlier modules affect the offset.
                adapter.notifyItemRemoved(findAdapterPositionFromModuleIndex(index));
            }
            return item;
        }

        public T removeItemFromIndex(int index) {
            return removeItemFromIndex(index, true);
        }


        public synchronized T removeItemFromAdapterPosition(int adapterPosition, boolean notify) {
            // An adapterPosition outside this module gives an index outside the list, and
            // List.remove throws.
            int index = findModuleIndexFromAdapterPosition(adapterPosition);
            T item = itemList.remove(index);
            if (notify) {
                adapter.notifyItemRemoved(adapterPosition);
            }
            return item;
        }

        public T removeItemFromAdapterPosition(int adapterPosition) {
            return removeItemFromAdapterPosition(adapterPosition, true);
        }

        public T getItemFormIndex(int index) {
            return itemList.get(index);
        }

        public T getItemFromAdapterPosition(int adapterPosition) {
            int itemCountBefore = adapter.getItemManager().getItemCountBefore(this);
            return getItemFormIndex(adapterPosition - itemCountBefore);
        }


        public void clear(boolean notify) {
            // The start and count are read before the list is emptied, so the notify call covers
            // the removed rows.
            int startPositon = adapter.getItemManager().getItemCountBefore(this);
            int itemCount = getCount();
            getItemList().clear();
            if (notify) {
                adapter.notifyItemRangeRemoved(startPositon, itemCount);
            }
        }
    }

    public static class ItemManager {
        private List<Module<?>> modules = new ArrayList<>();
        private ModuleAdapter adapter;

        public ItemManager(ModuleAdapter adapter) {
            this.adapter = adapter;
        }

        @SuppressWarnings("unchecked")
        public <M> Module<M> findModuleFromPosition(int position) {
            List<Module<?>> modules = getModules();
            int count = 0;
            for (int i = 0; i < modules.size(); i++) {
                count += modules.get(i).getCount();
                // Running totals: for module counts [2, 0, 3] and position 2, the totals are 2, 2,
                // 5, and only 5 > 2, so the third module is returned. Empty modules are never
                // chosen.
                if (count > position) {
                    return (Module<M>) modules.get(i);
                }
            }
            // Returns null when position is at or past the total item count.
            return null;
        }

        public List<Module<?>> getModules() {
            return modules;
        }

        public <T> Module<T> addModule(Module<T> module) {
            modules.add(module);
            return module;
        }

        public void clearModule() {
            // The total is taken before the modules are dropped, because afterwards it would be 0.
            int itemCount = getItemCount();
            adapter.notifyItemRangeRemoved(0, itemCount);
            modules.clear();
        }

        public void removeModule(Module module) {
            // The offset is read while the module is still listed. After removal, indexOf would
            // give -1.
            int itemCountBefore = getItemCountBefore(module);
            modules.remove(module);
            adapter.notifyItemRangeRemoved(itemCountBefore, module.getCount());
        }

        public <T> Module<T> addModule(Module<T> module, int index) {
            // No adapter link is set here. FooterAdapter uses this to keep the footer after newly
            // added modules.
            modules.add(index, module);
            return module;
        }

        public int getModuleCount() {
            return modules.size();
        }


        public <T> List<T> getModulItems(Module<T> module) {
            return module.getItemList();
        }

        /**
         * 计算某个模块之前的Item个数, 模块不存在时返回-1
         */
        public int getItemCountBefore(Module module) {
            // For counts [2, 3], the second module gets 2 and the first gets 0. A module that is
            // not registered gets -1.
            int count = -1;
            int index = getModules().indexOf(module);
            if (index != -1) {
                count = 0;
                for (int i = 0; i < index; i++) {
                    count += getModules().get(i).getCount();
                }
            }
            return count;
        }

        /**
         * 获得所有模块的Item个数
         */
        public int getItemCount() {
            int size = modules.size();
            int count = 0;
            for (int i = 0; i < size; i++) {
                Module<?> module = modules.get(i);
                List<?> items = module.getItemList();
                count += items.size();
            }
            return count;
        }
    }
}
