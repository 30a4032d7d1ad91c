/*
 * Turns the inquiry screen's consultation form into one JSON order and posts it to the consult
 * server's AddNewOrder endpoint when run as a Callable. The top level carries the customer, user,
 * service item and template ids, plus a Topics array. Each topic keeps its id and name and lists
 * its input fields with id, name, type and a Content value. Each field's content comes from a
 * fixed source on the activity, chosen by the field id: the chosen symptoms, a text box, a photo
 * list or the report path. The server reply is printed, logged and returned.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.InquiryActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitInquiryTask implements Callable<Object> {
    final InquiryActivity activity;

    public SubmitInquiryTask(InquiryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object call() throws JSONException {
        JSONObject jsonList = new JSONObject();
        // The two ids come from different holders: CustomerState gives CustomerId and AppState
        // gives UserId.
        jsonList.put("CustomerId", CustomerState.customerId);
        jsonList.put("UserId", AppState.customerId);
        jsonList.put("ServiceItemId", InquiryActivity.getDiagLineId(this.activity));
        jsonList.put("TemplateId", InquiryActivity.getTemplateId(this.activity));
        JSONArray jsonTopics = new JSONArray();
        // The raw iterators yield Object, so each topic and field is cast to TopicSection or
        // TopicInputField, and an element of any other type throws ClassCastException.
        Iterator topicIterator = InquiryActivity.getInquiryData(this.activity).topics.iterator();
        while (topicIterator.hasNext()) {
            Object topic = topicIterator.next();
            JSONObject jsonTopic = new JSONObject();
            jsonTopic.put("Id", ((TopicSection) topic).id);
            jsonTopic.put("Name", ((TopicSection) topic).name);
            JSONArray jsonItems = new JSONArray();
            Iterator itemIterator = ((TopicSection) topic).items.iterator();
            while (itemIterator.hasNext()) {
                Object topicItem = itemIterator.next();
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("Id", ((TopicInputField) topicItem).id);
                jsonItem.put("Name", ((TopicInputField) topicItem).name);
                jsonItem.put("Type", ((TopicInputField) topicItem).type);
                int id = ((TopicInputField) topicItem).id;
                // Field ids 1 to 7 each pick a fixed source, and any other id leaves the item
                // without a Content key.
                switch (id) {
                    case 1:
                    {
                        // Empty symptom entries are removed from the activity's list first, so
                        // they add no empty slots between commas.
                        InquiryActivity.removeEmptySymptomsOf(this.activity);
                        if (InquiryActivity.getSymptoms(this.activity).size() > 0) {
                            StringBuffer symptomsBuffer = new StringBuffer();
                            int i = 0;
                            Iterator symptomIterator = InquiryActivity.getSymptoms(this.activity).iterator();
                            // The first element is appended bare and each later one after a comma,
                            // so symptoms [fever, cough] become "fever,cough", and an empty list
                            // sends an empty string.
                            for (; symptomIterator.hasNext(); ++i) {
                                Object symptom = symptomIterator.next();
                                if (i == 0) {
                                    symptomsBuffer.append(symptom);
                                } else {
                                    symptomsBuffer.append(",").append(symptom);
                                }
                            }

                            jsonItem.put("Content", symptomsBuffer.toString());
                        } else {
                            jsonItem.put("Content", "");
                        }
                        break;
                    }
                    case 2:
                    {
                        // Ids 2 and 4 take the symptom detail box and the old symptoms box as
                        // getText returns them.
                        jsonItem.put("Content", InquiryActivity.getSymptomsDetailEdit(this.activity).getText());
                        break;
                    }
                    case 3:
                    {
                        // Ids 3, 5 and 6 (photos, old photos and report photos) are joined the
                        // same comma-separated way, each element through its string form, so two
                        // entries a and b give "a,b".
                        if (InquiryActivity.getPhotos(this.activity).size() > 0) {
                            StringBuffer photosBuffer = new StringBuffer();
                            int photoIndex = 0;
                            Iterator photoIterator = InquiryActivity.getPhotos(this.activity).iterator();
                            for (; photoIterator.hasNext(); ++photoIndex) {
                                Object photo = photoIterator.next();
                                if (photoIndex == 0) {
                                    photosBuffer.append(photo);
                                } else {
                                    photosBuffer.append(",").append(photo);
                                }
                            }

                            jsonItem.put("Content", photosBuffer.toString());
                        } else {
                            jsonItem.put("Content", "");
                        }
                        break;
                    }
                    case 4:
                    {
                        jsonItem.put("Content", InquiryActivity.getOldSymptomsEdit(this.activity).getText());
                        break;
                    }
                    case 5:
                    {
                        if (InquiryActivity.getOldPhotos(this.activity).size() > 0) {
                            StringBuffer oldPhotosBuffer = new StringBuffer();
                            int oldPhotoIndex = 0;
                            Iterator oldPhotoIterator = InquiryActivity.getOldPhotos(this.activity).iterator();
                            for (; oldPhotoIterator.hasNext(); ++oldPhotoIndex) {
                                Object oldPhoto = oldPhotoIterator.next();
                                if (oldPhotoIndex == 0) {
                                    oldPhotosBuffer.append(oldPhoto);
                                } else {
                                    oldPhotosBuffer.append(",").append(oldPhoto);
                                }
                            }

                            jsonItem.put("Content", oldPhotosBuffer.toString());
                        } else {
                            jsonItem.put("Content", "");
                        }
                        break;
                    }
                    case 6:
                    {
                        if (InquiryActivity.getReportPhotos(this.activity).size() > 0) {
                            StringBuffer reportPhotosBuffer = new StringBuffer();
                            int reportPhotoIndex = 0;
                            Iterator reportPhotoIterator = InquiryActivity.getReportPhotos(this.activity).iterator();
                            for (; reportPhotoIterator.hasNext(); ++reportPhotoIndex) {
                                Object reportPhoto = reportPhotoIterator.next();
                                if (reportPhotoIndex == 0) {
                                    reportPhotosBuffer.append(reportPhoto);
                                } else {
                                    reportPhotosBuffer.append(",").append(reportPhoto);
                                }
                            }

                            jsonItem.put("Content", reportPhotosBuffer.toString());
                        } else {
                            jsonItem.put("Content", "");
                        }
                        break;
                    }
                    case 7:
                    {
                        if (InquiryActivity.getReportCheckBox(this.activity).isChecked()) {
                            // Id 7 sends the stored report's path only while the report checkbox
                            // is ticked, and an empty string otherwise.
                            jsonItem.put("Content", InquiryActivity.getReportInfo(this.activity).path);
                        } else {
                            jsonItem.put("Content", "");
                        }
                        break;
                    }
                }

                // Each field is appended after its switch, so fields with unknown ids still appear
                // with id, name and type.
                jsonItems.put(jsonItem);
            }

            jsonTopic.put("TopicItems", jsonItems);
            jsonTopics.put(jsonTopic);
        }

        jsonList.put("Topics", jsonTopics);
        System.out.println(jsonList);
        // The order object itself is passed to the helper along with the URL, and the reply is
        // printed, logged together with the request and returned unchanged.
        JSONObject result = JSON.getJSONObject(AppConfig.consultServerUrl + "/diagOnline/AddNewOrder", jsonList, 10000);
        System.out.println(result);
        Log.i("info", "jsonObjec 132 " + jsonList);
        Log.i("info ", "urlAPI  133 " + AppConfig.consultServerUrl + "/diagOnline/AddNewOrder");
        Log.i("info ", "urlAPI  134 " + result);
        return result;
    }
}
