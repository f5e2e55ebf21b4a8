/*
 * Binds gift items into a single-selection list whose rows show the item value and an image loaded
 * from the configured root URL plus the item's picture name. A row is highlighted when its layout
 * position equals selectedPostion, and clicking another row moves that selection.
 */
package happy.adapter.custom

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.zennelin.live.R
import happy.entity.GiftItems
import happy.util.JsonBeanConfig

class GroupGiftAdapter : BaseQuickAdapter<GiftItems.ItemBean, BaseViewHolder>(R.layout.item_group_gift) {
    private val rootUrl: String by lazy {
        JsonBeanConfig.getConfigData(mContext).config.itemPicRootURL
    }
    var listener: ((GiftItems.ItemBean) -> Unit)?=null
   private var selectedPostion:Int=0
    override fun convert(helper: BaseViewHolder?, item: GiftItems.ItemBean?) {
         helper!!.itemView.run {
             isSelected=  selectedPostion==helper.layoutPosition
         }
        helper.setText(R.id.item_giftname,item!!.itemvalue)
        // Runs on every bind, not only on click, so the listener keeps receiving the item at the
        // selected position.
        listener?.invoke(mData[selectedPostion])

        var giftimg: SimpleDraweeView =helper.getView(R.id.item_giftimg)
        giftimg.setImageURI(rootUrl + item.mobilepicname)
      helper.itemView.setOnClickListener {
          if ( selectedPostion!=helper.layoutPosition){
               // The old row is redrawn unhighlighted because selectedPostion has been moved by
               // the time it rebinds.
               notifyItemChanged(selectedPostion)
               it.isSelected=true
               selectedPostion=helper.layoutPosition
          }

      }
    }
}
