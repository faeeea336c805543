package com.i366.com.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.i366.com.AppTestBase;
import com.i366.com.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** L1: the main screen lists the consultants, in the server's order. */
public class L1ConsultantListTest extends AppTestBase {

	@Test
	public void seededConsultantsAreListed() throws Exception {
		assertTrue(logIn("10001", "111111"));
		ListView list = (ListView) runner.top().findViewById(R.id.data_list);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertTrue(runner.runUntil(() -> adapter.getCount() == 3, WAIT));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.item_name_text)).getText().toString());
		}
		assertEquals(Arrays.asList("Lily", "Anna", "Mia"), names);
	}
}
