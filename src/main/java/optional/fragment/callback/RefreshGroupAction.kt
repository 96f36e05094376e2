/*
 * Removes a group from the fragment's view model, using the groupId of info cast to OptionalInfo;
 * any other type makes the cast throw ClassCastException.
 */
package optional.fragment.callback

import com.braritor.quotes.optional.fragment.EthOptionalFragment
import com.braritor.quotes.optional.model.OptionalInfo

class RefreshGroupAction(val fragment: EthOptionalFragment, val info: Any):() -> Unit{
    override fun invoke() {
        fragment.viewModel.removeGroup((info as OptionalInfo).groupId)
    }
}
