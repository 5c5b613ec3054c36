/*
 * Drives the product screens as a user would: the tab host of sales types, the type list with its
 * name-and-area search, a product's detail with its quantity controls, and the order list with
 * editing, paying with contact details and deleting. The helpers chain these screens together.
 * detail waits for the list, taps a type button and the product's grid item, then launches the
 * detail from the intent the list started. orderAndOpenOrders adds that product and opens the
 * orders. Lists are compared through nos, so the order in which rows arrive does not matter, and
 * only types 3 and 4 show the search bar.
 */
package com.mivetec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetec.AppTestBase;
import com.mivetec.adapter.OrderListAdapter;
import com.mivetec.beans.OrderList;
import com.mivetec.beans.PrtcList;
import com.mivetec.utils.Contents;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ProductsTest extends AppTestBase {
	/**
	 * Tab tags of the first and third sales types: the host opens on T1 by default, and on T3 when
	 * that number comes in the PrutcType_no extra.
	 */
	static final String T1 = "5b0e3c1a-7d2f-4c8e-9a61-2f4d8b7c1e01", T3 = "9c3d8341-e4d1-4727-ae2b-1c9c153b2d3c";

	/**
	 * Sorts and comma-joins the product numbers, so a check does not depend on row order: rows P6
	 * then P5 give "P5,P6". A list not loaded yet (null) gives "", which matches no expected
	 * value.
	 */
	static String nos(List<PrtcList> list) {
		return list == null ? "" : list.stream().map(PrtcList::getPurtc_No).sorted().collect(Collectors.joining(","));
	}

	/**
	 * Sets the field's text directly, with no key events, so the screen's button reads it on the
	 * next click.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static int shown(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Opens a product's detail as its list does, through a tap on its grid item. */
	ProductDetailedActivity detail(int typeButton, String no) {
		// The first load must have arrived before a type is chosen. The second wait then looks for
		// the product among the chosen type's rows.
		PrtcListActivity list = launch(PrtcListActivity.class);
		waitFor(() -> list.listInfo1 != null);
		click(list, typeButton);
		waitFor(() -> nos(list.listInfo1).contains(no));
		int pos = 0;
		// Finds the row whose number equals no exactly, which gives the position the tap needs.
		while (!no.equals(list.listInfo1.get(pos).getPurtc_No())) {
			pos++;
		}
		// Taps the grid item at that position through the list's own item-click path; no item view
		// is passed, and the id repeats the position.
		list.gridview.getRefreshableView().performItemClick(null, pos, pos);
		// Creates the detail screen from the intent the list asked to start, so it gets exactly
		// the extras the list put in.
		return launch(ProductDetailedActivity.class, nextStarted(list));
	}

	/** Adds the detail's product to the orders, then opens the orders (newest first). */
	OrderListActivity orderAndOpenOrders(ProductDetailedActivity d) {
		// Counting the cart first lets the wait below succeed on growth, whatever earlier tests
		// left in Contents.listInfoCar.
		int carts = Contents.listInfoCar.size();
		click(d, R.id.d_car);
		waitFor(() -> Contents.listInfoCar.size() > carts);
		OrderListActivity orders = launch(OrderListActivity.class);
		// listInfo stays null until the orders arrive. The tests then take get(0) as the order
		// just added.
		waitFor(() -> orders.listInfo != null);
		return orders;
	}

	static View row(OrderListActivity orders) {
		// Builds row 0 afresh with no view to reuse, so it reflects listInfo as it is now. The
		// tests fetch it again after each change rather than keep an old row.
		return orders.orderListAdapter.getView(0, null, orders.listview);
	}

	static Intent tab(ProductSalesTabHostActivity host, int i) {
		// The tag is the text of the string resource TYPES[i]. The tab's content intent is read
		// from the shadowed tab spec, not from a started activity.
		String tag = host.getString(ProductSalesTabHostActivity.TYPES[i]);
		return shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	@Test
	public void tabHostOpensOnTheIncomingTypeAndType3Searches() {
		ProductSalesTabHostActivity host = launch(ProductSalesTabHostActivity.class,
				new Intent().putExtra("PrutcType_no", T3));
		assertEquals(T3, host.getTabHost().getCurrentTabTag());
		assertEquals(ProductSales3Activity.class.getName(), tab(host, 2).getComponent().getClassName());
		// The tab's content screen is launched separately from the intent its tab spec holds.
		ProductSales3Activity p3 = launch(ProductSales3Activity.class, tab(host, 2));
		waitFor(() -> nos(p3.listInfo1).equals("P5,P6"));
		assertEquals(View.VISIBLE, shown(p3, R.id.search_parment));
		// 花溪 is typed as the name and 贵阳 as the area; only P5 of the type-3 rows matches both.
		type(p3, R.id.content, "花溪");
		type(p3, R.id.address, "贵阳");
		click(p3, R.id.search);
		waitFor(() -> nos(p3.listInfo1).equals("P5"));
		p3.onPullUpToRefresh(p3.gridview); // the search was one page: the list starts again from page 1
		waitFor(() -> nos(p3.listInfo1).equals("P5,P6"));
	}

	@Test
	public void onlyTypes3And4SearchByNameAndArea() {
		ProductSalesTabHostActivity host = launch(ProductSalesTabHostActivity.class);
		// With no incoming type, the host opens on the first type's tab.
		assertEquals(T1, host.getTabHost().getCurrentTabTag());
		ProductSales1Activity p1 = launch(ProductSales1Activity.class, tab(host, 0));
		ProductSales2Activity p2 = launch(ProductSales2Activity.class, tab(host, 1));
		ProductSales4Activity p4 = launch(ProductSales4Activity.class, tab(host, 3));
		waitFor(() -> nos(p1.listInfo1).equals("P1,P2") && nos(p2.listInfo1).equals("P3,P4"));
		// Types 1 and 2 load their own two products and keep the search bar hidden.
		assertEquals(View.GONE, shown(p1, R.id.search_parment));
		assertEquals(View.GONE, shown(p2, R.id.search_parment));
		waitFor(() -> nos(p4.listInfo1).equals("P7,P8"));
		type(p4, R.id.content, "摄影旅游");
		type(p4, R.id.address, "凯里");
		click(p4, R.id.search);
		waitFor(() -> nos(p4.listInfo1).equals("P7"));
		p4.onPullUpToRefresh(p4.gridview);
		waitFor(() -> nos(p4.listInfo1).equals("P7,P8"));
		// A name that matches nothing brings the 没有搜索到相关信息 toast and leaves the earlier rows in
		// place instead of emptying the list.
		type(p4, R.id.content, "没有的产品");
		click(p4, R.id.search);
		waitForToast("没有搜索到相关信息");
		assertEquals("P7,P8", nos(p4.listInfo1));
	}

	@Test
	public void typeButtonsListTheirTypeAndSearchableTypesCheckEntries() {
		PrtcListActivity list = launch(PrtcListActivity.class);
		waitFor(() -> nos(list.listInfo1).equals("P1,P2"));
		assertEquals(View.GONE, shown(list, R.id.search_parment));
		click(list, R.id.type3);
		waitFor(() -> nos(list.listInfo1).equals("P5,P6"));
		assertEquals(View.VISIBLE, shown(list, R.id.search_parment));
		// Each missing entry is refused at once with a toast, read without waiting: the name first
		// (请输入名字), then the area (请输入地址).
		click(list, R.id.search);
		assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
		type(list, R.id.content, "花溪");
		click(list, R.id.search);
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
		type(list, R.id.address, "贵阳");
		click(list, R.id.search);
		waitFor(() -> nos(list.listInfo1).equals("P5"));
		list.onPullUpToRefresh(list.gridview);
		waitFor(() -> nos(list.listInfo1).equals("P5,P6"));
		// Switching back to a type without search hides the bar again.
		click(list, R.id.type2);
		waitFor(() -> nos(list.listInfo1).equals("P3,P4"));
		assertEquals(View.GONE, shown(list, R.id.search_parment));
	}

	@Test
	public void quantityNeverBelowOneAndAddedOrderShowsInOrders() {
		// opened with only a product number whose details have not come: nothing to order or show yet
		ProductDetailedActivity only = launch(ProductDetailedActivity.class, new Intent().putExtra("Purtc_No", "P0"));
		// While the details are missing, neither adding to the cart nor tapping the picture may
		// start a screen.
		click(only, R.id.d_car);
		click(only, R.id.product_iv);
		assertEquals(null, nextStarted(only));

		ProductDetailedActivity d = detail(R.id.type1, "P2");
		assertEquals(View.VISIBLE, shown(d, R.id.parment_bottom));
		d.d_result.setText(""); // an emptied quantity counts as 1
		// From the emptied field the quantity becomes 1. Then 1 + 1 + 1 − 1 gives 2, and minus
		// never takes it below 1.
		click(d, R.id.d_reduce);
		assertEquals("1", d.d_result.getText().toString());
		click(d, R.id.d_add);
		click(d, R.id.d_add);
		click(d, R.id.d_reduce);
		assertEquals("2", d.d_result.getText().toString());
		OrderListActivity orders = orderAndOpenOrders(d);
		OrderList o = orders.listInfo.get(0);
		// The newest order carries the product number, the quantity 2 and the amount for 2 units,
		// 6598 (2 × 3299).
		assertEquals("P2 2 6598", o.getPrtcList_No() + " " + o.getNumber() + " " + o.getAmount());
		// The right-hand button of the detail opens the order list.
		click(d, R.id.right);
		assertEquals(OrderListActivity.class.getName(), nextStarted(d).getComponent().getClassName());
	}

	@Test
	public void searchableTypesHideTheBuyBar() {
		ProductDetailedActivity d = detail(R.id.type3, "P5");
		// A type-3 product shows neither the buy bar nor the button to the orders.
		assertEquals(View.GONE, shown(d, R.id.parment_bottom));
		assertEquals(View.GONE, shown(d, R.id.right));
	}

	@Test
	public void changeQuantityPayWithContactAndDelete() {
		OrderListActivity orders = orderAndOpenOrders(detail(R.id.type2, "P4"));
		// The order number is kept to show that a quantity change updates the same order, and to
		// find the order again after deleting it.
		String no = orders.listInfo.get(0).getOrder_No();
		View row = row(orders);
		// Edit mode shows the plus and minus controls; plus makes the quantity 2 and complete
		// sends it.
		row.findViewById(R.id.item_edit).performClick();
		row.findViewById(R.id.d_add).performClick();
		row.findViewById(R.id.item_complete).performClick();
		waitFor(() -> orders.listInfo.get(0).getNumber().equals("2"));
		// The amount follows the new quantity, 398 for 2 units (2 × 199), on the unchanged order
		// number.
		assertEquals(no + " 398", orders.listInfo.get(0).getOrder_No() + " " + orders.listInfo.get(0).getAmount());

		row = row(orders);
		row.findViewById(R.id.item_pay).performClick();
		// Pay starts the contact screen for a result. Its intent is kept so the result can be
		// delivered back below.
		Intent pay = nextStarted(orders);
		UpdateOrderContactActivity contact = launch(UpdateOrderContactActivity.class, pay);
		// The contact screen checks its fields in order, with one toast each: name, then phone,
		// then address.
		click(contact, R.id.update);
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		type(contact, R.id.name, "李四");
		click(contact, R.id.update);
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		type(contact, R.id.phone, "13900000000");
		click(contact, R.id.update);
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		type(contact, R.id.address, "贵阳市花溪区");
		click(contact, R.id.update);
		// On success the contact screen finishes with RESULT_OK. The test hands that result to the
		// orders screen by hand, after which a fresh row shows the buyer name.
		waitFor(contact::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
		shadowOf(orders).receiveResult(pay, Activity.RESULT_OK, shadowOf(contact).getResultIntent());
		row = row(orders);
		assertEquals("李四", ((TextView) row.findViewById(R.id.item_buyers_name)).getText().toString());

		// Delete removes the order from listInfo, checked by its number rather than by the list's
		// size.
		row.findViewById(R.id.item_delete).performClick();
		waitFor(() -> orders.listInfo.stream().noneMatch(o -> no.equals(o.getOrder_No())));
	}

	@Test
	public void orderRowQuantityRules() {
		// Records each updateNum call as position:number; the other two callbacks do nothing here.
		List<String> calls = new ArrayList<>();
		OrderList o = new OrderList();
		o.setNumber("1");
		// A lone adapter with one order of quantity 1, built on an empty screen, tests the row's
		// rules without any server request.
		OrderListAdapter adapter = new OrderListAdapter(launch(EmptyActivity.class), Collections.singletonList(o),
				new OrderListAdapter.OrderListAdapterCallback() {
					public void updateNum(int position, int num) {
						calls.add(position + ":" + num);
					}

					public void updateContact(int position) {
					}

					public void deleteInfo(int position) {
					}
				});
		View row = adapter.getView(0, null, null);
		row.findViewById(R.id.item_edit).performClick();
		// Minus at 1 leaves 1, and completing with the number unchanged sends nothing.
		row.findViewById(R.id.d_reduce).performClick();
		assertEquals("1", ((EditText) row.findViewById(R.id.d_result)).getText().toString());
		row.findViewById(R.id.item_complete).performClick();
		row.findViewById(R.id.item_edit).performClick();
		EditText number = row.findViewById(R.id.d_result);
		number.setText(""); // an emptied field counts as 1 for plus and sends nothing on complete
		// Plus from an empty field gives 2, since empty is read as 1. Minus from an empty field
		// gives 1.
		row.findViewById(R.id.d_add).performClick();
		assertEquals("2", number.getText().toString());
		number.setText("");
		row.findViewById(R.id.d_reduce).performClick();
		assertEquals("1", number.getText().toString());
		number.setText("");
		row.findViewById(R.id.item_complete).performClick();
		// Neither complete so far called updateNum: the first kept 1, the second had an empty
		// field.
		assertTrue("unchanged number sent", calls.isEmpty());
		row.findViewById(R.id.item_edit).performClick();
		row = adapter.getView(0, null, null); // a redrawn row keeps edit mode
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_modify).getVisibility());
		// 1 + 1 + 1 − 1 = 2 differs from the stored 1, so complete sends position 0 with 2 and the
		// row goes back to its info view.
		row.findViewById(R.id.d_add).performClick();
		row.findViewById(R.id.d_add).performClick();
		row.findViewById(R.id.d_reduce).performClick();
		row.findViewById(R.id.item_complete).performClick();
		assertEquals("[0:2]", calls.toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_info).getVisibility());
	}
}
