// Stand-in for the unserved chihane.jdaddressselector library: walks province, city, county and street with a tab per level and a list of the current level.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector {

    private static final int LEVELS = 4;

    private final LinearLayout view;
    private final TextView[] tabs = new TextView[LEVELS];
    private final ArrayAdapter<Object> adapter;
    /** Items received for each level, and the item picked on each. */
    private final List<List<Object>> items = new ArrayList<>();
    private final Object[] picked = new Object[LEVELS];
    /** Level shown in the list, and the deepest level asked for. */
    private int level;
    private int depth;
    /** Answers of older requests are dropped. */
    private int serial;
    private AddressProvider provider;
    private OnAddressSelectedListener listener;

    /**
     * Nothing is fetched until setAddressProvider is called, and every level then comes from that
     * provider; the library instead starts with provinces from its own bundled address database
     * when no provider is set.
     */
    public AddressSelector(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout tabBar = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(pad, pad, pad, pad);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(tabLevel);
                }
            });
            tabBar.addView(tabs[i]);
            items.add(new ArrayList<>());
        }
        view.addView(tabBar);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pick(adapter.getItem(position));
            }
        });
        view.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        showTabs();
    }

    public View getView() {
        return view;
    }

    /** Starts the walk over from the provinces of this provider. */
    public void setAddressProvider(AddressProvider provider) {
        this.provider = provider;
        for (int i = 0; i < LEVELS; i++) {
            picked[i] = null;
        }
        request(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void pick(Object item) {
        picked[level] = item;
        if (level == LEVELS - 1) {
            done();
        } else {
            request(level + 1);
        }
    }

    /** Clears this level and those below it, shows it and asks the provider for its items. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void request(final int newLevel) {
        for (int i = newLevel; i < LEVELS; i++) {
            items.get(i).clear();
            picked[i] = null;
        }
        depth = newLevel;
        show(newLevel);
        final int s = ++serial;
        AddressProvider.AddressReceiver receiver = new AddressProvider.AddressReceiver<Object>() {
            @Override
            public void send(List<Object> data) {
                if (s != serial) {
                    return;
                }
                if (data.isEmpty()) {
                    done();
                    return;
                }
                items.get(newLevel).clear();
                items.get(newLevel).addAll(data);
                if (level == newLevel) {
                    show(newLevel);
                }
            }
        };
        switch (newLevel) {
            case 0:
                provider.provideProvinces(receiver);
                break;
            case 1:
                provider.provideCitiesWith(((Province) picked[0]).id, receiver);
                break;
            case 2:
                provider.provideCountiesWith(((City) picked[1]).id, receiver);
                break;
            default:
                provider.provideStreetsWith(((County) picked[2]).id, receiver);
        }
    }

    private void show(int newLevel) {
        level = newLevel;
        adapter.clear();
        adapter.addAll(items.get(newLevel));
        showTabs();
    }

    private void showTabs() {
        for (int i = 0; i < LEVELS; i++) {
            tabs[i].setVisibility(i <= depth ? View.VISIBLE : View.GONE);
            tabs[i].setText(picked[i] != null ? picked[i].toString() : "请选择");
            tabs[i].setTextColor(i == level ? 0xFFE84E40 : Color.DKGRAY);
        }
    }

    private void done() {
        serial++;
        showTabs();
        if (listener != null) {
            listener.onAddressSelected((Province) picked[0], (City) picked[1], (County) picked[2], (Street) picked[3]);
        }
    }
}
