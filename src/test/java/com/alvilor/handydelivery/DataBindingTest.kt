/*
 * Runs one generic loop over a table of layouts. Each entry is inflated through DataBindingUtil
 * and its binding goes to the entry's function, which casts it to the generated class and pairs
 * fields with ids. Each pair is then checked by identity against a lookup under binding.root. A
 * binding of the wrong generated class fails inside that function with a ClassCastException rather
 * than at the assertion.
 */
package com.alvilor.handydelivery

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alvilor.handydelivery.databinding.LoginFragmentBinding
import com.beldetro.pro.uikit.databinding.ActivityBeldetroForwardMessageBinding
import com.beldetro.pro.uikit.databinding.ActivityBeldetroUnifiedBinding
import com.beldetro.pro.uikit.databinding.BeldetroCallHistoryRowBinding
import com.beldetro.pro.uikit.databinding.BeldetroCallListRowBinding
import com.beldetro.pro.uikit.databinding.BeldetroConversationListRowBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.beldetro.pro.uikit.R as UiR

/**
 * Inflates the app's and each UI kit layout through DataBindingUtil, whose mapper reaches the app's
 * mapper and, through it, the UI kit's, and checks that each gets its binding with every view field
 * holding the layout's view of that id.
 */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    /**
     * Keyed by layout id. The field side is View? so a null field reaches the assertion, whose
     * message then names the binding class.
     */
    private val layouts = mapOf<Int, (ViewDataBinding) -> List<Pair<View?, Int>>>(
        R.layout.login_fragment to { b -> (b as LoginFragmentBinding).run {
            listOf(login to R.id.login, guidelineTop to R.id.guidelineTop, guidelineBottom to R.id.guidelineBottom) } },
        UiR.layout.activity_beldetro_unified to { b -> (b as ActivityBeldetroUnifiedBinding).run {
            // UiR is the UI kit's R under an alias, and the UI kit layouts take both their key and
            // their ids from it.
            listOf(frame to UiR.id.frame, bottomNavigation to UiR.id.bottom_navigation) } },
        UiR.layout.activity_beldetro_forward_message to { b -> (b as ActivityBeldetroForwardMessageBinding).run {
            listOf(forwardToolbar to UiR.id.forward_toolbar, searchbarView to UiR.id.searchbar_view,
                searchBar to UiR.id.search_bar, clearSearch to UiR.id.clear_search, selectedView to UiR.id.selected_view,
                selectedUser to UiR.id.selected_user, rvConversationList to UiR.id.rv_conversation_list,
                btnForward to UiR.id.btn_forward) } },
        UiR.layout.beldetro_call_history_row to { b -> (b as BeldetroCallHistoryRowBinding).run {
            listOf(callDateTv to UiR.id.call_date_tv, callInfoTv to UiR.id.call_info_tv, callTimeTv to UiR.id.call_time_tv) } },
        UiR.layout.beldetro_call_list_row to { b -> (b as BeldetroCallListRowBinding).run {
            listOf(callView to UiR.id.callView, userDetailVw to UiR.id.user_detail_vw,
                callSenderAvatar to UiR.id.call_sender_avatar, callSenderName to UiR.id.call_sender_name,
                callMessage to UiR.id.call_message, tvSeprator to UiR.id.tvSeprator, calltimeTv to UiR.id.calltime_tv,
                callIv to UiR.id.call_iv) } },
        UiR.layout.beldetro_conversation_list_row to { b -> (b as BeldetroConversationListRowBinding).run {
            listOf(conversationView to UiR.id.conversation_view, avUser to UiR.id.av_user, userStatus to UiR.id.user_status,
                txtUserName to UiR.id.txt_user_name, txtUserMessage to UiR.id.txt_user_message,
                messageTime to UiR.id.message_time, messageCount to UiR.id.message_count, tvSeprator to UiR.id.tvSeprator) } },
    )

    @Test
    fun eachLayoutGetsItsBindingWithItsViews() {
        // Wrapping the application in AppTheme lets theme attributes in these layouts resolve
        // against the app's theme during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        for ((layout, views) in layouts) {
            // With a null parent and attachToParent false, the layout's own root view becomes
            // binding.root, the tree the lookups search.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            for ((view, id) in views(binding)) {
                // === demands that the field hold the same instance the layout produced; an equal
                // but separate view, or a view found under another id, fails.
                assertTrue("${binding.javaClass.simpleName}: $view", view != null && view === binding.root.findViewById(id))
            }
        }
    }
}
